package com.ixsalix.huixinxuan.home.bean;

import java.io.Serializable;

/** A home page: type 1 精选, 2 a server category (by id), 3 a common goods list. */
public class MaxCategory implements Serializable {
    private int id;
    private final String name;
    private final int type;

    public MaxCategory(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public MaxCategory(int id, String name, int type) {
        this(name, type);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getImage() {
        return 0;
    }
}
