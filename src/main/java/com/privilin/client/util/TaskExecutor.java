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
		// submit keeps a task's exception in the returned Future, which is discarded, so failures
		// are silent.
		executor.submit(runnable);
	}
	
}
