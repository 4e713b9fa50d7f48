package pelravex.com.huanzhe.UpdateModule;

import java.io.File;

/** Posted by DownloadService: the progress in percent, then code 101 with the downloaded file, or -1 when it failed. */
public class UpdateEvent {
    public int progress;
    public File file;

    public UpdateEvent(int progress) {
        this.progress = progress;
    }

    public UpdateEvent(int progress, File file) {
        this.progress = progress;
        this.file = file;
    }
}
