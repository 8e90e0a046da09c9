/*
 * Dagger module that wires buyer verification. It includes the Android, HTTP and URL modules and
 * binds the request handler interface to its Real implementation. It also provides singleton
 * Retrofit-backed create and update services, an error-body converter and the verification
 * service.
 */
package sqip.internal.verification

import dagger.Binds
import dagger.Module
import dagger.Provides
import sqip.internal.AndroidModule
import sqip.internal.HttpModule
import sqip.internal.UrlModule
import sqip.internal.verification.create.CreateVerificationService
import sqip.internal.verification.service.VerificationService
import sqip.internal.verification.service.nudata.NuDataVerificationService
import sqip.internal.verification.update.UpdateVerificationService
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Module(
  includes = [
    AndroidModule::class,
    BuyerVerificationModule.BindsModule::class,
    HttpModule::class,
    UrlModule::class
  ]
)
internal object BuyerVerificationModule {
  @Module
  interface BindsModule {
    /**
     * Code that injects BuyerVerificationRequestHandler receives
     * BuyerVerificationRequestHandler.Real, without needing a provider method.
     */
    @Binds
    fun createVerifyBuyerRequestHandler(
      handler: BuyerVerificationRequestHandler.Real
    ): BuyerVerificationRequestHandler
  }

  @Provides
  @Singleton
  fun createVerificationService(retrofit: Retrofit): CreateVerificationService {
    return retrofit.create(CreateVerificationService::class.java)
  }

  @Provides
  @Singleton
  fun updateVerificationService(retrofit: Retrofit): UpdateVerificationService {
    return retrofit.create(UpdateVerificationService::class.java)
  }

  /**
   * Returns a converter that turns an error response body into ConnectErrorResponse, using the
   * converter factories held by the shared Retrofit instance. The empty array means no extra
   * annotations are passed.
   */
  @Provides
  @Singleton
  fun verificationErrorConverter(retrofit: Retrofit): Converter<ResponseBody, ConnectErrorResponse> {
    return retrofit.responseBodyConverter<ConnectErrorResponse>(ConnectErrorResponse::class.java,
        arrayOf())
  }

  /**
   * Returns a NuDataVerificationService, which Singleton makes one instance per component.
   */
  @Provides
  @Singleton
  fun verificationService(): VerificationService {
    return NuDataVerificationService()
  }
}
