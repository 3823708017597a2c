/*
 * Wraps a navigation controller, a repository, a context and a coroutine scope as a zero-argument
 * function that runs back handling when invoked. The superclass call only records reflection data:
 * the referenced name backHandler and arity 0. All behaviour lives in invoke.
 */
package app.ui3

import android.content.Context

import androidx.navigation.NavHostController

import com.drasara.nextgp_f1motogp.repository.MainRepository

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

import kotlinx.coroutines.CoroutineScope

/**
 * Reference to the nav graph's local `backHandler` function.
 */
class BackHandlerLambda(
    val navController: NavHostController,
    val mainRepository: MainRepository,
    val context: Context,
    val scope: CoroutineScope
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "backHandler",
    "NavGraph\$lambda\$5\$0\$19\$backHandler(Landroidx/navigation/NavHostController;Lcom/drasara/nextgp_f1motogp/repository/MainRepository;Landroid/content/Context;Lkotlinx/coroutines/CoroutineScope;)V",
    0
), Function0<Any> {
    override fun invoke(): Any {
        // handleBack receives the controller and a BackAction built from the same four values with
        // variant 0. Unit is returned so the result fits Function0<Any>.
        handleBack(
            navController,
            BackAction(
                navController,
                mainRepository,
                context,
                scope,
                0
            )
        )

        return Unit
    }
}
