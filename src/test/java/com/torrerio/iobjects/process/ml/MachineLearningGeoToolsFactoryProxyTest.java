/*
 * Checks the proxy that ProcessManager registers under GT_PROCESS_FACTORY: which names it lists
 * and finds, how it creates and runs ML processes, the tree it reports, and which names it leaves
 * to the factory behind it. proxy() fails the test unless the factory under that key is a
 * MachineLearningGeoToolsFactoryProxy.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.sps.core.Name;
import com.torrerio.sps.core.NameImpl;
import com.torrerio.sps.core.utils.CustomTreeNode;
import com.torrerio.sps.core.workflow.IProcessFactory;
import com.torrerio.sps.core.workflow.ProcessManager;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static com.torrerio.iobjects.process.ml.ProcessRuns.MODEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MachineLearningGeoToolsFactoryProxyTest {

    private static final String CATEGORY = "com.torrerio.iobjects.process.ml.ImageryAnalyst";

    private static MachineLearningGeoToolsFactoryProxy proxy() {
        return assertInstanceOf(MachineLearningGeoToolsFactoryProxy.class,
                ProcessManager.instance().getFactory(MachineLearningGeoToolsFactoryProxy.GT_PROCESS_FACTORY));
    }

    @Test
    void listsAndFindsTheMappedProcessesUnderTheirGeoToolsNames() {
        // The names are compared as a set of simple names, so neither order nor namespace is
        // checked.
        Set<String> listed = Arrays.stream(proxy().getProcessNames(null)).map(Name::getSimpleName).collect(Collectors.toSet());
        assertEquals(Set.of("ml-process_binaryclassification", "ml-process_multiclassification",
                "ml-process_generalchangedetection", "ml-process_sceneclassification",
                "ml-process_objectdetection", "ml-process_objectextraction"), listed);

        // The search ignores case: a mixed-case query finds the lower-case name, and needProxy is
        // true for it.
        List<Name> found = proxy().findName("ML-Process_ObjectDetection", true);
        assertEquals(1, found.size());
        assertEquals("ml-process_objectdetection", found.get(0).getSimpleName());
        assertEquals("objectDetection_cap", found.get(0).getTitle());
        assertTrue(proxy().needProxy(found.get(0)));

        // Prompt segmentation has no mapped name, so findName returns nothing for it.
        assertTrue(proxy().findName("ml-process_promptsegmentation", true).isEmpty());
    }

    @Test
    void createsAndRunsAnMLProcessByItsGeoToolsName() throws Exception {
        assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=binclassify_result",
                ProcessRuns.run(MachineLearningGeoToolsFactoryProxy.GT_PROCESS_FACTORY, "ml-process_binaryclassification",
                        "inputDatasource=/data/in.tif", "modelFile=" + MODEL, "outputDatasource=/data/out.udbx")
                        .get("result"));
    }

    @Test
    void theTreeHoldsTheMLCategoryOnce() {
        // The tree has a single top-level child, the category string, which holds 13 entries.
        CustomTreeNode[] children = proxy().getTreeLikeRootNode().getchildren();
        assertEquals(1, children.length);
        assertEquals(CATEGORY, children[0].getUserData());
        assertEquals(13, children[0].getchildren().length);

        IProcessFactory mlFactory = ProcessManager.instance().getFactory("iobjects_process_ml");
        // Overriding getProxiedFactory puts the ML factory behind the proxy in place of the one
        // ProcessManager assigned; the tree must still show one top-level child.
        MachineLearningGeoToolsFactoryProxy proxyOfML = new MachineLearningGeoToolsFactoryProxy() {
            @Override
            public IProcessFactory getProxiedFactory() {
                return mlFactory;
            }
        };
        assertEquals(1, proxyOfML.getTreeLikeRootNode().getchildren().length);
    }

    @Test
    void onlyMappedNamesInTheMLNamespaceAreProxied() {
        // A name in the iobjects_process_ml namespace is not proxied, and createProcess returns
        // null for it.
        Name mlName = new NameImpl("iobjects_process_ml", "binaryclassification", "", "");
        assertFalse(proxy().needProxy(mlName));
        assertNull(proxy().createProcess(mlName));

        // The namespace is taken from a found name, so the test does not depend on its value; an
        // unmapped simple name in that namespace still gives null.
        String namespace = proxy().findName("ml-process_sceneclassification", true).get(0).getNamespace().getNamespace();
        assertNull(proxy().createProcess(new NameImpl(namespace, "ml-process_promptsegmentation", "", "")));
    }
}
