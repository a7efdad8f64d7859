package com.torrerio.iobjects.process.ml;

import com.torrerio.sps.core.workflow.IProcessFactory;
import com.torrerio.sps.core.workflow.ProcessManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs processes the way the host and the example do, on a model file made here.
 */
final class ProcessRuns {
    static final String MODEL;

    static {
        try {
            File model = File.createTempFile("model", ".sdm");
            model.deleteOnExit();
            MODEL = model.getPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ProcessRuns() {
    }

    interface Run {
        void run() throws Exception;
    }

    /** Inputs from "name=value" text, as the example takes them. */
    static Map<String, Object> inputs(String... nameValues) {
        Map<String, Object> inputs = new HashMap<>();
        for (String nameValue : nameValues) {
            String[] pair = nameValue.split("=", 2);
            inputs.put(pair[0], pair[1]);
        }
        return inputs;
    }

    /** Finds, creates and runs a process of a host factory. */
    static Map<String, Object> run(String factoryName, String processName, String... nameValues) throws Exception {
        IProcessFactory factory = ProcessManager.instance().getFactory(factoryName);
        return factory.createProcess(factory.findName(processName, true).get(0)).execute(inputs(nameValues));
    }

    /** What a run prints, the operator's line of arguments among it. */
    static String printed(Run run) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }
}
