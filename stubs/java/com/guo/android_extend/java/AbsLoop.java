package com.guo.android_extend.java;

/**
 * Stand-in for android_extend's AbsLoop (com.guo.android_extend.java), which no registry serves
 * here: a thread that runs setup() once, then loop() again and again until shutdown(), then
 * over(). Only the members the app calls.
 */
public abstract class AbsLoop extends Thread {
    /** 两次 loop 之间的间隔(毫秒)，免得空转占满一个核 */
    private static final long PAUSE = 10;

    private volatile boolean mRunning = true;

    public abstract void setup();

    public abstract void loop();

    public abstract void over();

    @Override
    public void run() {
        setup();
        while (mRunning) {
            loop();
            try {
                Thread.sleep(PAUSE);
            } catch (InterruptedException e) {
                // shutdown 打断了等待
            }
        }
        over();
    }

    /**
     * 停止循环，等 over() 做完再返回
     */
    public void shutdown() {
        mRunning = false;
        interrupt();
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
