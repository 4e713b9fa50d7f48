package pelravex.com.huanzhe.modulepinggu.xueya.Ble;

/** Connection steps of the blood-pressure meter; toString is the text shown on the button. */
public enum ConnectStatus {
    STATUS_SCANNING("正在搜索血压计"),
    STATUS_PAIRING("正在连接血压计"),
    STATUS_CONNECTED("已连接"),
    STATUS_PAIRED("已配对"),
    STATUS_MEASURE_PREPARED("准备测量"),
    STATUS_DISCONNECTED("连接断开");

    private final String text;

    ConnectStatus(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
