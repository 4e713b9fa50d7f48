/*
 * Plays one short sound from the app's raw resources each time playBeepSound is called; every call
 * makes its own MediaPlayer.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti;

import android.content.Context;
import android.media.MediaPlayer;

import com.galdeno.phms.jkpt.patient.R;

/**
 * Plays the app's short notification sound.
 */
public class BeepManager {
    private final Context context;

    public BeepManager(Context context) {
        this.context = context;
    }

    public void playBeepSound() {
        MediaPlayer player = MediaPlayer.create(context, R.raw.msg);
        if (player == null) return;
        // Each player releases itself when its sound ends, so repeated beeps don't leave players
        // alive.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
