/*
 * Registers two imagery inference process classes with the inherited registry and returns the
 * fixed name, default namespace, title, description and resource bundle strings that the base
 * class asks for.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.sps.impl.annotated.annotation.AbstractProcessRegistry;

public class MachineLearningRegistry extends AbstractProcessRegistry {
    public MachineLearningRegistry() {
        // Both classes go into the inherited classes collection in this order.
        classes.add(ImageryInferProcess.class);
        classes.add(ImageryListInferProcess.class);
    }
    @Override
    public String getName() {
        return "iobjects_process_ml";
    }

    @Override
    public String getDefaultNamespace() {
        return "com.torrerio.iobjects.process.ml.default";
    }

    @Override
    public String getTitle() {
        return "Title_MachineLearning";
    }

    @Override
    public String getDescription() {
        return "Description_MachineLearning";
    }

    @Override
    public String getResourceBundleName() {
        return "process-py-ml";
    }
}
