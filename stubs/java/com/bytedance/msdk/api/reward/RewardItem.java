// Stand-in for the ad-mediation SDK (an ad service, not rebuilt): the reward a watched video earns.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
