package com.privilin.client.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private static TaskExecutor instance = null;
	
	/**
	 * Created lazily on the first call.
	 */
	public static TaskExecutor getInstance(){
		if(instance == null){
			instance = new TaskExecutor();
		}
		
		return instance;
	}
	
	/**
	 * Pool is twice the CPU count, e.g. 4 cores give 8 threads. Extra tasks queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
	
	private TaskExecutor(){
		
	}
	
	public void execute(Runnable runnable){
		// execute passes a task's exception to the worker thread's uncaught exception handler,
		// so failures are reported.
		executor.execute(runnable);
	}
	
}
