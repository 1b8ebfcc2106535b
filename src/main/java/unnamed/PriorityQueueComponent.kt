package unnamed

import dagger.Component
import dagger.Module
import dagger.Provides
import java.util.Comparator
import java.util.concurrent.BlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import javax.inject.Singleton

@Singleton
@Component(modules = [PriorityQueueComponent.PriorityQueueModule::class])
interface PriorityQueueComponent {

    fun getQueue(): BlockingQueue<Runnable>



    @Module
    class PriorityQueueModule(private  val capacity: Int) {

        @Provides
        @Singleton
        fun providePriorityQueue(): BlockingQueue<Runnable> {
            // The capacity sets only the initial size, because PriorityBlockingQueue grows without
            // bound.
            return PriorityBlockingQueue(capacity, RunnablePriorityComparator())
        }

        // The queue head is the smallest element; the comparison is reversed so that priority 1
        // puts ResumeRunnable and PauseCommand before priority 0 runnables. Order among equal
        // priorities is not guaranteed.
        class RunnablePriorityComparator : Comparator<Runnable?> {
            override fun compare(runnable: Runnable?, t1: Runnable?): Int {
                return priorityOf(t1).compareTo(priorityOf(runnable))
            }

            // Resume and pause tasks rank above all other runnables.
            fun priorityOf(runnable: Runnable?): Int {
                return when (runnable) {
                    is ResumeRunnable, is PauseCommand -> 1
                    else -> 0
                }
            }


        }



    }




}
