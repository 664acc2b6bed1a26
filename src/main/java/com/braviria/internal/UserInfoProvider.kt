/*
 * Builds a UserInfo on each get, wrapping the BraviriaParams that the params provider returns at
 * that moment, for Dagger injection.
 */
package com.braviria.internal

import com.braviria.BraviriaParams
import dagger.internal.Factory
import dagger.internal.Preconditions

internal class UserInfoProvider(
    serviceFactory: ServiceFactory,
    private val paramsProvider: Factory<BraviriaParams>,
) : Factory<UserInfo> {
    override fun get(): UserInfo = Preconditions.checkNotNullFromProvides(UserInfo(paramsProvider.get()))
}
