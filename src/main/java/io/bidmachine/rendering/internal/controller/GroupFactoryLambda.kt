/*
 * Function that, on each invocation, constructs a new ElementGroup from the elements of the model
 * it holds.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.groups.ElementGroup
import io.bidmachine.rendering.model.AdModel

internal class GroupFactoryLambda(private val model: AdModel) : (() -> ElementGroup) {
    override fun invoke(): ElementGroup {
        return ElementGroup(model.getElements())
    }
}
