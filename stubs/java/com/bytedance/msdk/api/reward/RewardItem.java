// Stand-in for the ad-mediation SDK (an ad service, not rebuilt).
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
