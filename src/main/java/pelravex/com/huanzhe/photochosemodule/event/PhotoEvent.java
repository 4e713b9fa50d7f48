/*
 * Carries one message on the EventBus between the photo chooser screens. It holds an integer type
 * taken from the constants below, plus a count or a photo depending on which constructor built it.
 * Receivers switch on EventType and read only the field that their type fills.
 */
package pelravex.com.huanzhe.photochosemodule.event;

import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;

/**
 * Description:EventBus
 */
public class PhotoEvent {
    /**
     * 已选择的照片改变(增加/减少）
     */
    public final static int TYPE_CHOSED_CHANGE = 0;
    /**
     * 页面切换（进入相册或返回相册列表）
     */
    public final static int TYPE_PAGE_CHANGE = 1;
    /**
     * 加载完毕
     */
    public static final int TYPE_LOAD_OK = -1;
    /**
     * 预览完毕点击了完成
     */
    public static final int TYPE_PREVIEW_OK = 2;
    /**
     * 预览时滑动了页面
     */
    public static final int TYPE_PREVIEW_PAGE_CHANGE = 3;

    public int EventType;
    /**
     * Count payload. Fragment_Photos fills it with the number of loaded images when it posts
     * TYPE_LOAD_OK; the other constructors leave it at 0.
     */
    public int NUM;
    public PhotoInfo photo;


    public PhotoEvent(int EventType){
        this.EventType = EventType;
    }
    public PhotoEvent(int EventType,int num){
        this.EventType = EventType;
        this.NUM=num;
    }
    public PhotoEvent(int EventType,PhotoInfo info){
        this.EventType = EventType;
        this.photo=info;
    }
}
