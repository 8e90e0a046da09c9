package sqip.internal

import android.os.Handler
import android.os.Looper
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import javax.inject.Singleton

/**
 * What the verification flow needs of Android.
 */
@Module
internal object AndroidModule {
    /**
     * Runs Retrofit's callbacks on the main thread, where the flow touches the activity.
     */
    @Provides
    @Singleton
    fun mainThreadExecutor(): Executor {
        val mainHandler = Handler(Looper.getMainLooper())
        return Executor { mainHandler.post(it) }
    }
}
