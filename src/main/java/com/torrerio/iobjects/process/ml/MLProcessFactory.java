/*
 * Builds a GeoTools process factory under the "ml-process" namespace whose process beans come from
 * the registry for MLProcess.
 */
package com.torrerio.iobjects.process.ml;

import org.geotools.process.factory.AnnotatedBeanProcessFactory;
import org.geotools.text.Text;
import org.opengis.util.InternationalString;

/**
 * Process factory for the machine learning process beans registered under MLProcess.
 */
public class MLProcessFactory extends AnnotatedBeanProcessFactory {

    /**
     * Bean classes are looked up once, when the factory is built, from whatever is registered for
     * MLProcess.
     */
    public MLProcessFactory() {
        this(Text.text("supermap machine learning processes"), "ml-process",
        		new AnnotatedBeanProcessFactory.BeanFactoryRegistry(MLProcess.class).lookupBeanClasses());
    }

    public MLProcessFactory(InternationalString title, String namespace,
                               Class<?>... beanClasses) {
        super(title, namespace, beanClasses);
    }
}
