/*
 * Lets an implementor switch annotation binding off; it is enabled by default.
 */
package com.dorrorel.core.app

interface IButterKnife {
    /**
     * 注解的开关，为`true`,注解解释生效，否则不生效。
     *
     */
    fun isButterKnifeEnable()=true
}
