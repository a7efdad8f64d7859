/*
 * Stand-in for the processing host's factory of annotated processes (com.torrerio.sps.impl):
 * one process per static @ProcessDef method of a registry's classes. A process's inputs are
 * filled by @InputDef name, text turned into the parameter's type, and its outputs are the
 * method's map, or the one @OutputDef name with the method's return value.
 */
package com.torrerio.sps.impl.annotated;

import com.torrerio.data.DatasetVector;
import com.torrerio.sps.core.Name;
import com.torrerio.sps.core.NameImpl;
import com.torrerio.sps.core.Namespace;
import com.torrerio.sps.core.utils.CustomTreeNode;
import com.torrerio.sps.core.workflow.IProcess;
import com.torrerio.sps.core.workflow.IProcessFactory;
import com.torrerio.sps.impl.annotated.annotation.AbstractProcessRegistry;
import com.torrerio.sps.impl.annotated.annotation.InputDef;
import com.torrerio.sps.impl.annotated.annotation.NamespaceDef;
import com.torrerio.sps.impl.annotated.annotation.OutputDef;
import com.torrerio.sps.impl.annotated.annotation.ProcessDef;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnnotatedProcessFactory implements IProcessFactory {
    private final String name;
    /** Each process's method, by name, in the order of the registry's classes. */
    private final Map<Name, Method> methods = new LinkedHashMap<>();
    private final Map<Name, String> categories = new LinkedHashMap<>();

    public AnnotatedProcessFactory(AbstractProcessRegistry registry) {
        this.name = registry.getName();
        for (Class<?> clazz : registry.getClasses()) {
            for (Method method : clazz.getDeclaredMethods()) {
                ProcessDef def = method.getAnnotation(ProcessDef.class);
                if (def == null || !Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Name processName = new NameImpl(name, def.name().toLowerCase(), def.caption(), def.description());
                NamespaceDef namespaceDef = method.getAnnotation(NamespaceDef.class);
                methods.put(processName, method);
                categories.put(processName, namespaceDef != null ? namespaceDef.namespace() : registry.getDefaultNamespace());
            }
        }
    }

    @Override
    public IProcess createProcess(Name processName) {
        List<Name> found = processName == null ? new ArrayList<>() : findName(processName.getSimpleName(), true);
        return found.isEmpty() ? null : inputs -> execute(methods.get(found.get(0)), inputs);
    }

    @Override
    public List<Name> findName(String simpleName, boolean firstOnly) {
        List<Name> found = new ArrayList<>();
        for (Name processName : methods.keySet()) {
            if (processName.getSimpleName().equalsIgnoreCase(simpleName)) {
                found.add(processName);
                if (firstOnly) {
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public Name[] getProcessNames(Namespace namespace) {
        return categories.entrySet().stream()
                .filter(e -> namespace == null || e.getValue().equals(namespace.getNamespace()))
                .map(Map.Entry::getKey).toArray(Name[]::new);
    }

    @Override
    public CustomTreeNode getTreeLikeRootNode() {
        CustomTreeNode root = new CustomTreeNode(name);
        Map<String, CustomTreeNode> categoryNodes = new LinkedHashMap<>();
        categories.forEach((processName, category) -> categoryNodes.computeIfAbsent(category, c -> {
            CustomTreeNode node = new CustomTreeNode(c);
            root.addChild(node);
            return node;
        }).addChild(new CustomTreeNode(processName)));
        return root;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> execute(Method method, Map<String, Object> inputs) throws Exception {
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            InputDef def = parameters[i].getAnnotation(InputDef.class);
            Object value = inputs.get(def.name());
            if (value == null && !def.defaultValue().isEmpty()) {
                value = def.defaultValue();
            }
            args[i] = convert(value, parameters[i].getType());
        }
        method.setAccessible(true);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        if (result instanceof Map) {
            return (Map<String, Object>) result;
        }
        Map<String, Object> outputs = new LinkedHashMap<>();
        outputs.put(method.getAnnotation(OutputDef.class).name(), result);
        return outputs;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof String) || type == String.class) {
            return value;
        }
        String text = (String) value;
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, text);
        } else if (type == String[].class) {
            return text.split(",");
        } else if (type == DatasetVector.class) {
            int slash = text.lastIndexOf('/');
            return new DatasetVector(text.substring(0, slash), text.substring(slash + 1));
        }
        return value;
    }
}
