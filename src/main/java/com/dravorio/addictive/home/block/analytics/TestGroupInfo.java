/*
 * One A/B test's assignment, stored as values of AnalyticsHelper.GROUP_MAP.
 */
package com.dravorio.addictive.home.block.analytics;

public class TestGroupInfo {
    // 测试组
    public String group;
    // 是否需要实时上报
    public int realtime;
}
