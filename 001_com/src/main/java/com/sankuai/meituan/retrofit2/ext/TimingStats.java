package com.sankuai.meituan.retrofit2.ext;

/**
 * Timing statistics. The getters are stubs that throw a NullPointerException.
 */
public class TimingStats
{
	public double getDnsTime(){ throw null; }

	public double getConnectTime(){ throw null; }

	public double getSslTime(){ throw null; }

	public double getSendTime(){ throw null; }

	public double getWaitTime(){ throw null; }

	public double getReceiveTime(){ throw null; }

	public double getTotalTime(){ throw null; }
}
