package cocos2dx.game;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Cocos2d-x game's GLSurfaceView: queueEvent runs each runnable, in order, on a
 * thread of its own named "GLThread", standing for the GL render thread.
 */
public class GLThreadSurfaceView extends GLSurfaceView {

    private final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "GLThread");
        }
    });

    public GLThreadSurfaceView(Context context) {
        super(context);
    }

    /**
     * GLSurfaceView runs these on its render thread; this uses an executor.
     */
    @Override
    public void queueEvent(Runnable runnable) {
        glThread.execute(runnable);
    }

    /** Waits until every runnable queued so far has run. */
    public void drain() throws Exception {
        glThread.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
    }
}
