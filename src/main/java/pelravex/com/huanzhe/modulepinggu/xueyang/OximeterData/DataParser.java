// Cuts the oximeter's byte stream into packages. It reads the BCI protocol: packages of 5 bytes,
// where only the first byte has bit 7 set (the sync bit); bytes before a sync byte are dropped,
// and a package broken by a new sync byte is started over.
package pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData;

import java.util.concurrent.LinkedBlockingQueue;

public class DataParser {
    public enum Protocol {BCI}

    public interface onPackageReceivedListener {
        void onPackageReceived(int[] dat);
    }

    static final int PACKAGE_LEN = 5;

    private final onPackageReceivedListener listener;
    private final LinkedBlockingQueue<Integer> queue = new LinkedBlockingQueue<>();
    private final int[] pkg = new int[PACKAGE_LEN];
    private int filled = -1;
    private Thread worker;

    public DataParser(Protocol protocol, onPackageReceivedListener listener) {
        this.listener = listener;
    }

    /** Parses on a worker thread the bytes handed to add. */
    public void start() {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted()) take(queue.take());
                } catch (InterruptedException e) {
                    // stopped
                }
            }
        }, "oximeter-parser");
        worker.setDaemon(true);
        worker.start();
    }

    public void stop() {
        if (worker != null) worker.interrupt();
    }

    public void add(byte[] data) {
        for (byte b : data) queue.add(b & 0xFF);
    }

    void take(int b) {
        if ((b & 0x80) != 0) {
            filled = 0;
        } else if (filled < 0) {
            return;
        }
        pkg[filled++] = b;
        if (filled == PACKAGE_LEN) {
            filled = -1;
            listener.onPackageReceived(pkg.clone());
        }
    }
}
