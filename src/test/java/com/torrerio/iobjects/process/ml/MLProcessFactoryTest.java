/*
 * Exercises MLProcessFactory directly, apart from ProcessManager: it lists the factory's names and
 * creates processes by their prefixed ml-process: names. The run helper fixes an image dataset in
 * /data/in.udbx and a udbx output source. Inputs are built as strings with ProcessRuns.inputs, and
 * only the result output is compared.
 */
package com.torrerio.iobjects.process.ml;

import org.junit.jupiter.api.Test;

import java.util.Set;

import static com.torrerio.iobjects.process.ml.ProcessRuns.MODEL;
import static org.junit.jupiter.api.Assertions.assertEquals;

class MLProcessFactoryTest {

    /** Creates and runs a bean process as GeoTools does, on an image in a udbx source. */
    private static Object run(String process, String... inputs) throws Exception {
        String[] all = new String[inputs.length + 3];
        System.arraycopy(inputs, 0, all, 3, inputs.length);
        all[0] = "inputDatasource=/data/in.udbx";
        all[1] = "inputDatasetName=image";
        all[2] = "outputDatasource=/data/out.udbx";
        // create takes the prefixed name, for example ml-process:ObjectDetection for the process
        // ObjectDetection.
        return new MLProcessFactory().create("ml-process:" + process).execute(ProcessRuns.inputs(all)).get("result");
    }

    @Test
    void publishesTheFiveBeans() {
        // Exactly these five names are expected; change detection and prompt segmentation have no
        // entry in this factory.
        assertEquals(Set.of("ml-process:BinaryClassification", "ml-process:MultiClassification",
                "ml-process:SceneClassification", "ml-process:ObjectDetection", "ml-process:ObjectExtraction"),
                new MLProcessFactory().getNames());
    }

    @Test
    void binaryClassificationTakesTheDefaultOutputName() throws Exception {
        assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=binclassify_result",
                run("BinaryClassification", "modelFile=" + MODEL));
    }

    @Test
    void multiClassification() throws Exception {
        // The result here is the output source joined with classes.tif, not an sdx line, even
        // though the source is a udbx.
        assertEquals("/data/out.udbx/classes.tif",
                run("MultiClassification", "modelFile=" + MODEL, "outputDatasetName=classes.tif"));
    }

    @Test
    void sceneClassification() throws Exception {
        assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=scenes",
                run("SceneClassification", "modelFile=" + MODEL, "outputDatasetName=scenes"));
    }

    @Test
    void objectDetection() throws Exception {
        assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=objdetect_result",
                run("ObjectDetection", "modelFile=" + MODEL, "categoryName=plane"));
    }

    @Test
    void objectExtraction() throws Exception {
        // This process takes returnBbox, whereas the host factory's objectExtraction takes
        // returnBoundingBox.
        assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=objextract_result",
                run("ObjectExtraction", "modelFile=" + MODEL, "returnBbox=true"));
    }

    @Test
    void aFailingOperatorGivesFalse() throws Exception {
        // A missing model file gives the string false as the result here, whereas the host
        // factory's process throws InferFailedException.
        assertEquals("false", run("ObjectDetection", "modelFile=/data/missing.sdm"));
    }
}
