/*
 * Creates the single BraviriaComponent under a lock on ComponentHolder and returns the held
 * component on every call.
 */
package com.braviria.internal

import android.app.Application
import android.content.Context
import com.braviria.BraviriaConfig
import com.braviria.BraviriaParams
import dagger.internal.Preconditions

internal object BraviriaInitializer {

    fun initialize(
        application: Application,
        appKey: String,
        config: BraviriaConfig,
        params: BraviriaParams
    ): DependencyContainer {
        // Checked once without the lock to skip locking after setup, then again inside it, so two
        // threads that both saw false don't each build a component. Later calls ignore their
        // arguments.
        if (!ComponentHolder.isInitialized) {
            synchronized(ComponentHolder) {
                if (!ComponentHolder.isInitialized) {
                    val checkedAppKey = Preconditions.checkNotNull(appKey)
                    val checkedApplication = Preconditions.checkNotNull(application)
                    // The Application is passed a second time, as the plain Context the component
                    // hands to its providers.
                    val checkedContext = Preconditions.checkNotNull<Context>(application)
                    val checkedConfig = Preconditions.checkNotNull(config)
                    val checkedParams = Preconditions.checkNotNull(params)
                    // Dagger's builder check throws IllegalStateException naming the type if a
                    // value is null, on top of the null checks above.
                    Preconditions.checkBuilderRequirement(checkedAppKey, String::class.java)
                    Preconditions.checkBuilderRequirement(checkedApplication, Application::class.java)
                    Preconditions.checkBuilderRequirement(checkedContext, Context::class.java)
                    Preconditions.checkBuilderRequirement(checkedConfig, BraviriaConfig::class.java)
                    Preconditions.checkBuilderRequirement(checkedParams, BraviriaParams::class.java)
                    ComponentHolder.component = BraviriaComponent(
                        dependencies = ServiceFactory,
                        adsComponentFactory = AdsComponentFactory,
                        providersModule = ProvidersModule(),
                        appKey = checkedAppKey,
                        application = checkedApplication,
                        context = checkedContext,
                        config = checkedConfig,
                        params = checkedParams
                    )
                }
            }
        }
        return ComponentHolder.component
    }
}
