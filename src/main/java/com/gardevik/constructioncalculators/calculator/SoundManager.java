package com.gardevik.constructioncalculators.calculator;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.gardevik.constructioncalculators.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 计算器按键声音
 * Plays the clip of a calculator key, and reads a result out clip by clip. The clips are short
 * placeholder tones in res/raw (key_0 … key_9, key_dot, key_plus, key_minus, key_multiply,
 * key_divide, key_equal); any other key plays key_click.
 */
public class SoundManager {
    /** pause between two characters of a result */
    private static final long SEQ_INTERVAL_MS = 300;

    private static SoundManager sInstance;

    private volatile SoundPool mSoundPool;
    private final Map<String, Integer> mSoundIds = new HashMap<String, Integer>();
    private int mClickSoundId;
    private int mLastStreamId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized SoundManager getInstance() {
        if (sInstance == null) {
            sInstance = new SoundManager();
        }
        return sInstance;
    }

    private SoundManager() {
    }

    /**
     * Loads the clips once; later calls do nothing. Safe on a worker thread.
     */
    public synchronized void initSounds(Context context) {
        if (mSoundPool != null) {
            return;
        }
        SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        int[] digits = {R.raw.key_0, R.raw.key_1, R.raw.key_2, R.raw.key_3, R.raw.key_4,
                R.raw.key_5, R.raw.key_6, R.raw.key_7, R.raw.key_8, R.raw.key_9};
        for (int i = 0; i < digits.length; i++) {
            mSoundIds.put(String.valueOf(i), pool.load(context, digits[i], 1));
        }
        mSoundIds.put(".", pool.load(context, R.raw.key_dot, 1));
        mSoundIds.put("+", pool.load(context, R.raw.key_plus, 1));
        int minus = pool.load(context, R.raw.key_minus, 1);
        mSoundIds.put("-", minus);
        mSoundIds.put("\u2212", minus);
        mSoundIds.put("×", pool.load(context, R.raw.key_multiply, 1));
        mSoundIds.put("÷", pool.load(context, R.raw.key_divide, 1));
        mSoundIds.put("=", pool.load(context, R.raw.key_equal, 1));
        mClickSoundId = pool.load(context, R.raw.key_click, 1);
        mSoundPool = pool;
    }

    /**
     * Plays the clip of the key with this label. Nothing plays before initSounds.
     */
    public void playSound(String keyLabel) {
        SoundPool pool = mSoundPool;
        if (pool == null || keyLabel == null) {
            return;
        }
        Integer soundId = mSoundIds.get(keyLabel);
        mLastStreamId = pool.play(soundId != null ? soundId : mClickSoundId, 1f, 1f, 1, 0, 1f);
    }

    /**
     * Plays the clips one after another, e.g. {"1","2",".","5"}. A new sequence replaces one
     * still playing.
     */
    public void playSeqSounds(String[] chars) {
        stopSound();
        if (chars == null) {
            return;
        }
        for (int i = 0; i < chars.length; i++) {
            final String c = chars[i];
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playSound(c);
                }
            }, i * SEQ_INTERVAL_MS);
        }
    }

    /**
     * Stops the clip playing and drops the rest of a sequence.
     */
    public void stopSound() {
        mHandler.removeCallbacksAndMessages(null);
        SoundPool pool = mSoundPool;
        if (pool != null && mLastStreamId != 0) {
            pool.stop(mLastStreamId);
            mLastStreamId = 0;
        }
    }
}
