/*
 * An IOException subclass whose companion exposes a fixed error ID, -5.
 */
package com.bellera.vaccinlive.shared

import java.io.IOException

class LogOutException : IOException() {
    companion object {
        val errorID = -5
    }
}
