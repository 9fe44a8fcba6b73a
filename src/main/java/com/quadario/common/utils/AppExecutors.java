/*
 * Supplies one executor for background network work and one for main-thread work, so callers can
 * move tasks and results between threads.
 */
package com.quadario.common.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where work runs: networkIO() on a shared pool of background threads, mainThread() on the main
 * thread.
 */
public class AppExecutors {

    /**
     * Static, so every AppExecutors shares the same three threads; further tasks wait in the
     * pool's queue until a thread is free.
     */
    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Numbered from 1 so each thread can be told apart in traces.
            Thread thread = new Thread(r, "network-io-" + count.incrementAndGet());
            // The pool lives as long as the process and must not keep it alive by itself.
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            UIHandler.get().post(command);
        }
    };

    public AppExecutors() {
    }

    public Executor networkIO() {
        return NETWORK_IO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
