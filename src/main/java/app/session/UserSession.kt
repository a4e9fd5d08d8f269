/*
 * Holds one ModelSystem for the process; @JvmField lets Java code read and replace it as a plain
 * static field.
 */
package app.session

import com.zenbevio.freygo.Background.Models.ModelSystem

// The signed-in user, shared by every screen
object UserSession {
    @JvmField
    var modelSystem = ModelSystem()
}
