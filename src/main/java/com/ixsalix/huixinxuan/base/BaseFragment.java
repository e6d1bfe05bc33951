/*
 * Gives fragments view binding that is released in onDestroyView, and a single Serializable
 * argument stored under the key "argument". Tabs override getFragmentDataBean, while other
 * fragments keep the null default.
 */
package com.ixsalix.huixinxuan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsalix.huixinxuan.bean.FragmentDataBean;

import java.io.Serializable;

/** Inflates the layout, binds the views, then runs initListener and initData. A tab fragment
 * describes its tab through getFragmentDataBean, read once at construction; tabs sort by index. */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, Comparable<BaseFragment> {
    public FragmentDataBean fragmentDataBean;
    private Unbinder unbinder;

    public BaseFragment() {
        // Called from the constructor, before a subclass's own fields are set, so an override must
        // return values that do not depend on instance fields.
        fragmentDataBean = getFragmentDataBean();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    /** Null for a fragment that is not a tab. */
    protected FragmentDataBean getFragmentDataBean() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These run after the view exists, so getView() inside them returns the inflated root,
        // which the subclasses rely on.
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view goes, even though the fragment itself may live
        // on.
        unbinder.unbind();
    }

    /** The fragment, given one argument that argument() reads back. */
    public static <T extends BaseFragment> T withArgument(T fragment, Serializable argument) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", argument);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    protected <T> T argument() {
        // The caller picks T, and a mismatched type fails with ClassCastException at the
        // assignment. It throws NullPointerException if withArgument was never used, since
        // getArguments() is then null.
        return (T) getArguments().getSerializable("argument");
    }

    protected int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int compareTo(BaseFragment other) {
        // Both fragments must be tabs, because a null fragmentDataBean on either side throws
        // NullPointerException. A fragment with index 1 sorts before one with index 2.
        return Integer.compare(fragmentDataBean.getIndex(), other.fragmentDataBean.getIndex());
    }
}
