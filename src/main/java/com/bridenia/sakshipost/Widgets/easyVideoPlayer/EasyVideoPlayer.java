/*
 * Keeps one MediaPlayer for the view's lifetime and a Surface built from an internal TextureView.
 * setSource resets the player and starts asynchronous preparation, and every player listener call
 * lands in this view, which forwards it to the callback. The surface can arrive before or after
 * setSource, so both paths attach it when it is present. setCallback has to come before setSource
 * or any player event, since each forward calls the callback directly. Detaching from the window
 * releases the player.
 */
package com.bridenia.sakshipost.Widgets.easyVideoPlayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Plays one video source through Android's MediaPlayer on a TextureView and reports each step to
 * its EasyVideoCallback: preparing, prepared, started (playback starts once prepared), paused,
 * buffering, completion and errors.
 */
public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Created once; the reset in setSource makes it ready for a new source until it is released.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private EasyVideoCallback callback;
    /**
     * Null until the texture becomes available, and again after it is destroyed.
     */
    private Surface surface;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        // reset returns the player to the idle state from any earlier state, which setDataSource
        // requires.
        mediaPlayer.reset();
        callback.onPreparing(this);
        try {
            mediaPlayer.setDataSource(getContext(), source);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // Preparation completes later in onPrepared, which starts playback at once.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            callback.onError(this, e);
        }
    }

    public void pause() {
        // Nothing happens when the player is not playing, so onPaused is reported only for a real
        // change.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            callback.onPaused(this);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        callback.onPrepared(this);
        mediaPlayer.start();
        callback.onStarted(this);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        callback.onBuffering(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        callback.onCompletion(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        callback.onError(this, new Exception("Playback failed: " + what + ", " + extra));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The surface is attached right away, whether or not a source has been set yet.
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mediaPlayer.setSurface(null);
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A released MediaPlayer cannot be used again, so this view cannot play after being
        // re-attached.
        mediaPlayer.release();
    }
}
