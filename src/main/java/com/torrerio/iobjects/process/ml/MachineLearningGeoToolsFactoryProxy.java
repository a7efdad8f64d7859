/*
 * Wraps the process factory named "gt_process_factory" and also publishes the processes of the
 * factory registered as "iobjects_process_ml" under proxy names. Names whose namespace is
 * ML_GT_NAMESPACE are sent to a ProcessMapping, which turns the proxy simple name into the real
 * one (for example "ml-process_binaryclassification" into "binaryclassification") and asks the ML
 * factory to create the process. Name lookup, name listing and the catalog tree each combine the
 * superclass result with the ML factory's. The ML factory is fetched from ProcessManager on every
 * call, so it must be registered before these methods run.
 */
package com.torrerio.iobjects.process.ml;

import cn.hutool.core.map.BiMap;

import com.torrerio.iobjects.common.utils.LoggerUtils;
import com.torrerio.iobjects.common.utils.StringUtils;
import com.torrerio.sps.core.Name;
import com.torrerio.sps.core.NameImpl;
import com.torrerio.sps.core.Namespace;
import com.torrerio.sps.core.utils.CustomTreeNode;
import com.torrerio.sps.core.workflow.AbstractProcessFactoryProxy;
import com.torrerio.sps.core.workflow.IProcess;
import com.torrerio.sps.core.workflow.IProcessFactory;
import com.torrerio.sps.core.workflow.ProcessManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MachineLearningGeoToolsFactoryProxy extends AbstractProcessFactoryProxy {

    public static final String GT_PROCESS_FACTORY = "gt_process_factory";
    private static final String IOBJECTS_PROCESS_ML = "iobjects_process_ml";
    /**
     * 被代理的机器学习算法所在命名空间
     */
    private static final String ML_GT_NAMESPACE = "geotools.com.supermap.iobjects.process.ml.mlprocessfactory";

    /**
     * Keyed by namespace string; the constructor puts exactly one entry, for ML_GT_NAMESPACE.
     */
    private final Map<String, ProcessMapping> processMappings = new HashMap<>();

    public MachineLearningGeoToolsFactoryProxy() {
        processMappings.put(ML_GT_NAMESPACE, new MLProcessMapping());
    }

    @Override
    public boolean needProxy(Name processName) {
        return isML(processName);
    }

    @Override
    protected IProcess proxiedCreateProcess(Name name) {

        String namespace = name.getNamespace().getNamespace();

        // This is an exact, case-sensitive map lookup, unlike the StringUtils comparison in isML.
        ProcessMapping processMapping = processMappings.get(namespace);

        if (processMapping != null) {
            return processMapping.createProcess(name);
        }

        // Namespaces without a mapping produce null.
        return null;

    }

    private boolean isML(Name processName) {

        // A null name is never proxied.
        if (processName == null) {
            return false;
        }

        String namespace = processName.getNamespace().getNamespace();
        return StringUtils.stringEquals(namespace, ML_GT_NAMESPACE, true);

    }

    @Override
    public List<Name> findName(String simpleName, boolean firstOnly) {
        // Lowercasing lets "ML-Process_ObjectDetection" hit the key "ml-process_objectdetection",
        // which maps to "objectdetection". ML matches are re-wrapped under ML_GT_NAMESPACE with
        // the lowercased proxy name, keeping their title and description. The list returned by
        // super must accept additions.
        final String lowerSimpleName = simpleName.toLowerCase();
        List<Name> list = super.findName(lowerSimpleName, firstOnly);
        String realSimpleName = processMappings.get(ML_GT_NAMESPACE).getSimpleNameMap().get(lowerSimpleName);
        getMLFactory().findName(realSimpleName, firstOnly).forEach(name -> list.add(new NameImpl(ML_GT_NAMESPACE, lowerSimpleName, name.getTitle(), name.getDescription())));
        return list;
    }

    /**
     * 将被代理工厂与机器学习工厂的目录树子节点合并到根节点
     */
    @Override
    public CustomTreeNode getTreeLikeRootNode() {
        CustomTreeNode treeLikeRootNode = super.getTreeLikeRootNode();

        IProcessFactory proxiedFactory = getProxiedFactory();

        if (proxiedFactory != null) {
            // The proxied factory is merged first. Later ML children whose user data equals one
            // already present are skipped.
            mergeTreeLikeNode(treeLikeRootNode, proxiedFactory);
        }

        IProcessFactory mlFactory = getMLFactory();

        if (mlFactory != null) {
            mergeTreeLikeNode(treeLikeRootNode, mlFactory);
        }

        return treeLikeRootNode;
    }

    private void mergeTreeLikeNode(CustomTreeNode treeLikeRootNode, IProcessFactory factory) {
        try {
            CustomTreeNode factoryRootNode = factory.getTreeLikeRootNode();
            // Each child is compared only with this snapshot of the root's children, taken before
            // the loop. A child whose user data is null makes the method reference throw
            // NullPointerException, which is caught and logged, and the remaining children are not
            // added.
            CustomTreeNode[] nodes = treeLikeRootNode.getchildren();
            for (CustomTreeNode child : factoryRootNode.getchildren()) {
                boolean noneMatch = Arrays.stream(nodes).map(CustomTreeNode::getUserData).noneMatch(child.getUserData()::equals);
                if (noneMatch) {
                    treeLikeRootNode.addChild(child);
                }
            }

        } catch (Exception e) {
            LoggerUtils.getLogger(getClass()).error(e.getMessage(), e);
        }
    }

    @Override
    public Name[] getProcessNames(Namespace namespace) {

        Map<String, String> simpleNameMap = processMappings.get(ML_GT_NAMESPACE).getSimpleNameMap();

        // Used for reverse lookup, real name to proxy name; for example
        // getKey("sceneclassification") gives "ml-process_sceneclassification".
        BiMap bidiMap = new BiMap(simpleNameMap);

        List<Name> list = new ArrayList<>(Arrays.asList(super.getProcessNames(namespace)));

        Name[] mlNames = getMLFactory().getProcessNames(namespace);

        for (Name name : mlNames) {
            Object key = bidiMap.getKey(name.getSimpleName());
            // ML processes with no mapping are left out of the list.
            if (key != null) {
                String gtName = key.toString();
                list.add(new NameImpl(GT_PROCESS_FACTORY, gtName, name.getTitle(), name.getDescription()));
            }
        }

        return list.toArray(new Name[0]);
    }

    @Override
    public String getProxiedFactoryName() {
        return GT_PROCESS_FACTORY;
    }

    private IProcessFactory getMLFactory() {
        // May return null. Only getTreeLikeRootNode checks for this; findName and getProcessNames
        // dereference the result directly.
        return ProcessManager.instance().getFactory(IOBJECTS_PROCESS_ML);
    }

    interface ProcessMapping {

        Map<String, String> getSimpleNameMap();

        IProcess createProcess(Name name);

        /**
         * 将代理名称映射为机器学习工厂中的实际算法名称（如 ml-process_binaryclassification 映射为 binaryclassification），无映射时返回 null
         *
         * @param processName Name
         * @return Name
         */
        default Name getRealName(Name processName) {
            // Matching is exact on the simple name, so callers pass the lowercase proxy form.
            String simpleName = processName.getSimpleName();
            if (getSimpleNameMap().containsKey(simpleName)) {
                String realSimpleName = getSimpleNameMap().get(simpleName);
                return new NameImpl(IOBJECTS_PROCESS_ML,
                        realSimpleName,
                        processName.getTitle(),
                        processName.getDescription());
            }
            return null;
        }
    }

    /**
     * An inner class so that createProcess can reach the enclosing proxy's getMLFactory.
     */
    class MLProcessMapping implements ProcessMapping {

        private final Map<String, String> simpleNameMap = new HashMap<>();

        public MLProcessMapping() {
            simpleNameMap.put("ml-process_binaryclassification", "binaryclassification");
            simpleNameMap.put("ml-process_multiclassification", "multiclassification");
            simpleNameMap.put("ml-process_generalchangedetection", "generalchangedetection");
            simpleNameMap.put("ml-process_objectdetection", "objectdetection");
            simpleNameMap.put("ml-process_objectextraction", "objectextraction");
            simpleNameMap.put("ml-process_sceneclassification", "sceneclassification");
        }

        @Override
        public Map<String, String> getSimpleNameMap() {
            return simpleNameMap;
        }

        @Override
        public IProcess createProcess(Name name) {
            IProcessFactory factory = getMLFactory();
            // An unmapped name makes getRealName return null, which is passed to the factory
            // unchanged.
            return factory.createProcess(getRealName(name));
        }

    }
}
