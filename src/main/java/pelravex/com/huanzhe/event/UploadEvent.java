/*
 * Carries upload status through an event, with constants for start, finished, some failed and in
 * progress, plus an optional record, count and progress value.
 */
package pelravex.com.huanzhe.event;

import pelravex.com.huanzhe.sickmodule.bean.sickbean;

public class UploadEvent {
	/**
	 * 开始上传
	 */
	public static final int UP_START = 0;
	/**
	 * 上传结束
	 */
	public static final int UP_OVER = 1;
	/**
	 * 有上传失败的
	 */
	public static final int UP_HAS_FAIL = 2;
    /**
     * 上传中的
     */
    public static final int UP_ING=3;

	// 该类描述的状态
	public int statue;
	public sickbean bean;
	/**
	 * Holds the total or the percent, depending on which constructor is used.
	 */
	public int pre;
	public float progress;

	public UploadEvent(int statue, sickbean bean) {
		this.statue = statue;
		this.bean = bean;
	}
	
	public UploadEvent(int statue){
		this.statue=statue;
	}

	public UploadEvent(int statue, int total) {
		this.pre = total;
		this.statue = statue;
	}

    public UploadEvent(int statue,int precent,float progress){
        this.pre=precent;
        this.progress=progress;
        this.statue=statue;
    }

}
