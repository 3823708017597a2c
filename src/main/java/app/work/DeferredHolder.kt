package app.work

class DeferredHolder : a3.b1() {
    @JvmField
    var state: DeferredState? = null

    @JvmField
    var job: ji.q_2? = null

    /**
     * Equal only to itself, and the fixed hash 234 agrees with that.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun h(): z1.q_2 = DeferredState(this)

    override fun hashCode(): Int = 234

    override fun i(node: z1.q_2) {
        node as DeferredState
    }

    // Creates the job on first use and tells an attached node about it, then waits on the job.
    suspend fun await() {
        val task =
            job ?: ji.b0_2.b().also { created ->
                job = created
                // A newly created job is reported only to an attached node.
                state?.takeIf { it.attached }?.startWork()
            }
        task.n()
    }
}
