/*
 * Runs one process from the command line: the first argument picks a host factory or the
 * ml-process path, the second names the process, and each later name=value argument becomes a
 * string input. For a host factory it looks the name up, creates the first match and executes it.
 * With the factory name alone, it lists the factory's names and titles and prints its tree
 * instead. An InferFailedException prints its message and exits with status 1; otherwise each
 * output is printed, with arrays shown one item per line.
 */
package com.torrerio.iobjects.process.ml.example;

import com.torrerio.iobjects.process.ml.MLProcessFactory;
import com.torrerio.iobjects.process.ml.inference.InferFailedException;
import com.torrerio.sps.core.Name;
import com.torrerio.sps.core.utils.CustomTreeNode;
import com.torrerio.sps.core.workflow.IProcessFactory;
import com.torrerio.sps.core.workflow.ProcessManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part: RunProcess factory [process name=value ...].
 * For a host factory (iobjects_process_ml, gt_process_factory) it finds, creates and runs the
 * process and prints its outputs; given the factory alone, it prints the factory's process names
 * and tree. For ml-process it makes MLProcessFactory as GeoTools does and runs the process.
 */
public class RunProcess {

    public static void main(String[] args) throws Exception {
        Map<String, Object> inputs = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            // The limit of 2 keeps any later = in the value, so a=b=c gives input a with value
            // b=c; an argument without = has no pair[1] and throws ArrayIndexOutOfBoundsException.
            String[] pair = args[i].split("=", 2);
            inputs.put(pair[0], pair[1]);
        }
        Map<String, Object> outputs;
        try {
            if ("ml-process".equals(args[0])) {
                // args[1] is passed to create unchanged, so it must carry the full prefixed name,
                // such as ml-process:BinaryClassification, as the tests pass it.
                outputs = new MLProcessFactory().create(args[1]).execute(inputs);
            } else {
                IProcessFactory factory = ProcessManager.instance().getFactory(args[0]);
                // With only a factory name there are no inputs, since the loop above started at
                // index 2, so the factory is listed instead of run.
                if (args.length == 1) {
                    for (Name name : factory.getProcessNames(null)) {
                        System.out.println(name.getSimpleName() + "  " + name.getTitle());
                    }
                    printTree(factory.getTreeLikeRootNode(), "");
                    return;
                }
                List<Name> names = factory.findName(args[1], true);
                // Only the first name found is used; an empty list makes get(0) throw
                // IndexOutOfBoundsException, which the catch above does not handle.
                outputs = factory.createProcess(names.get(0)).execute(inputs);
            }
        } catch (InferFailedException e) {
            System.out.println(e.getMessage());
            System.exit(1);
            // The compiler does not know that System.exit never returns, so this return lets it
            // treat outputs as assigned after the try.
            return;
        }
        outputs.forEach((name, value) -> {
            // Object arrays, such as a list process's resultList, print their name on one line and
            // then each item indented below it.
            if (value instanceof Object[]) {
                System.out.println(name + ":");
                for (Object item : (Object[]) value) {
                    System.out.println("  " + item);
                }
            } else {
                System.out.println(name + ": " + value);
            }
        });
    }

    /**
     * Prints a Name by its simple name and any other user data by toString, then recurses into
     * each child two spaces deeper, depth first.
     */
    private static void printTree(CustomTreeNode node, String indent) {
        Object data = node.getUserData();
        System.out.println(indent + (data instanceof Name ? ((Name) data).getSimpleName() : data));
        for (CustomTreeNode child : node.getchildren()) {
            printTree(child, indent + "  ");
        }
    }
}
