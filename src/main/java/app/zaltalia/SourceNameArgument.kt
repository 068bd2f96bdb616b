/*
 * Navigation-argument block that assigns v3.z_2.k to a nested field of the builder.
 */
package app.zaltalia

object SourceNameArgument : Function1<v3.f_2, Unit> {
    override fun invoke(`$this$navArgument`: v3.f_2) {
        `$this$navArgument`.a.a = v3.z_2.k
    }
}
