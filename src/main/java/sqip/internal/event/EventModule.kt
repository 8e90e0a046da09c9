/*
 * Provides one EventLogger, shared by the controller and the challenge service.
 */
package sqip.internal.event

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal object EventModule {
    @Provides
    @Singleton
    fun eventLogger(): EventLogger = EventLogger()
}
