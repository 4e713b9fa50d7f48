package pelravex.com.huanzhe.nim_chat.avchat.widgets;

/** 
 * 可切换状态的按钮状态
 */
public enum ToggleState {
    
    /** 禁用  */
    DISABLE,
    
    /** 关闭 */
    OFF,
    
    /** 开启 */
    ON;
}
