package com.wj.mobads

/**
 * Empty object; it declares no members.
 */
object AdManger {

}
