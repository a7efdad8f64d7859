/*
 * Runs each imagery inference process of the iobjects_process_ml factory through ProcessRuns on
 * the temporary model file and checks its result output. The expected strings show two result
 * forms in these cases: an sdx line naming dbType, server and dataset when the output source ends
 * in .udb or .udbx, and a plain path joined with the dataset name otherwise. Other tests capture
 * System.out with printed to check the argument line sent to the operator, and also check the enum
 * titles and how a missing model file or an empty category surfaces.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.iobjects.process.ml.inference.InferFailedException;
import com.torrerio.iobjects.process.ml.inference._enums.PromptSampleType;
import com.torrerio.iobjects.process.ml.inference._enums.PromptType;
import org.junit.jupiter.api.Test;

import static com.torrerio.iobjects.process.ml.ProcessRuns.MODEL;
import static com.torrerio.iobjects.process.ml.ProcessRuns.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ImageryInferProcessTest {

    /**
     * Only the result entry is returned, so any other outputs of a run go unchecked in these
     * tests.
     */
    private static Object run(String process, String... inputs) throws Exception {
        return ProcessRuns.run("iobjects_process_ml", process, inputs).get("result");
    }

    @Test
    void binaryClassificationGivesSdxTextForADatasetName() throws Exception {
        // No outputDatasetName is given, so the dataset takes the default name binclassify_result.
        assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=binclassify_result",
                run("binaryClassification", "inputDatasource=/data/in.udbx", "inputDatasetName=image",
                        "modelFile=" + MODEL, "outputDatasource=/data/out.udbx"));
    }

    @Test
    void multiClassificationGivesAPathForAFileName() throws Exception {
        // The output source /data/out has no udb or udbx ending, so the result is that directory
        // joined with classes.tif rather than an sdx line.
        assertEquals("/data/out/classes.tif", run("multiClassification", "inputDatasource=/data/in.tif",
                "modelFile=" + MODEL, "outputDatasource=/data/out", "outputDatasetName=classes.tif"));
    }

    @Test
    void generalChangeDetection() throws Exception {
        // The input is a tif while the compare image is a dataset in a udbx, and the .udb output
        // gives dbType=udb.
        assertEquals("sdx --dbType=udb --server=/data/out.udb --dataset=changes",
                run("generalChangeDetection", "inputDatasource=/data/old.tif", "compareDatasource=/data/new.udbx",
                        "compareDatasetName=image", "modelFile=" + MODEL, "outputDatasource=/data/out.udb",
                        "outputDatasetName=changes"));
    }

    @Test
    void sceneClassification() throws Exception {
        assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=sceneclassify_result",
                run("sceneClassification", "inputDatasource=/data/in.tif", "modelFile=" + MODEL,
                        "outputDatasource=/data/out.udbx"));
    }

    @Test
    void objectDetection() throws Exception {
        assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=objdetect_result",
                run("objectDetection", "inputDatasource=/data/in.udbx", "inputDatasetName=image",
                        "modelFile=" + MODEL, "categoryName=plane", "outputDatasource=/data/out.udbx"));
    }

    @Test
    void objectExtraction() throws Exception {
        assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=objextract_result",
                run("objectExtraction", "inputDatasource=/data/in.udbx", "inputDatasetName=image",
                        "modelFile=" + MODEL, "returnBoundingBox=true", "outputDatasource=/data/out.udbx"));
    }

    @Test
    void promptSegmentationSendsThePromptDatasetAndTheEnums() throws Exception {
        // The assertion runs inside printed, so System.out is restored by its finally block even
        // when the assertion fails.
        String printed = printed(() -> assertEquals("sdx --dbType=udbx --server=/data/out.udbx --dataset=promptseg_result",
                run("promptSegmentation", "inputDatasource=/data/in.tif", "modelFile=" + MODEL,
                        "promptType=BBox", "inputPromptData=/data/prompts.udbx/boxes",
                        "sampleMethod=EQUALDISTANCE", "outputDatasource=/data/out.udbx")));
        // These checks read the operator's argument line from captured output, so they depend on
        // its Key=Value spelling with capitalised keys.
        assertTrue(printed.contains("InputPromptData=/data/prompts.udbx/boxes"), printed);
        assertTrue(printed.contains("PromptType=BBox") && printed.contains("SampleMethod=EQUALDISTANCE"), printed);
    }

    @Test
    void promptTitlesComeFromTheBundle() {
        for (PromptType type : PromptType.values()) {
            assertTrue(!type.getTitle().isEmpty(), type.name());
        }
        // BBox's title is lower case while NONE's matches the constant, so titles cannot be
        // assumed to equal enum names.
        assertEquals("bbox", PromptType.BBox.getTitle());
        assertEquals("NONE", PromptSampleType.NONE.getTitle());
        assertTrue(!PromptSampleType.LOCALSIMILARITY.getTitle().isEmpty());
        assertTrue(!PromptSampleType.EQUALDISTANCE.getTitle().isEmpty());
    }

    @Test
    void aMissingModelFileEndsAsInferFailedException() {
        // The model path points at no file, so the run fails; the message begins with an Error:
        // line and still names the path.
        InferFailedException e = assertThrows(InferFailedException.class, () -> run("sceneClassification",
                "inputDatasource=/data/in.tif", "modelFile=/data/missing.sdm", "outputDatasource=/data/out.udbx"));
        assertTrue(e.getMessage().startsWith("Error:\n"), e.getMessage());
        assertTrue(e.getMessage().contains("/data/missing.sdm"), e.getMessage());
    }

    @Test
    void anEmptyCategoryNameIsSentAsNone() throws Exception {
        String printed = printed(() -> run("objectDetection", "inputDatasource=/data/in.tif",
                "modelFile=" + MODEL, "categoryName=", "outputDatasource=/data/out.udbx"));
        // An empty categoryName input reaches the operator as None rather than as an empty value.
        assertTrue(printed.contains("CategoryName=None"), printed);
    }

    @Test
    void extractionThresholdsReachTheOperatorUnderTheirKeys() throws Exception {
        // The lower-case scoreThresh and nmsThresh inputs must appear as ScoreThresh and NMSThresh
        // for both the single-image process and the file-list process.
        String single = printed(() -> run("objectExtraction", "inputDatasource=/data/in.tif", "modelFile=" + MODEL,
                "scoreThresh=0.9", "nmsThresh=0.1", "outputDatasource=/data/out.udbx"));
        String list = printed(() -> ProcessRuns.run("iobjects_process_ml", "objectExtractionFileList",
                "inputDataList=/data/a.tif", "modelFile=" + MODEL, "scoreThresh=0.9", "nmsThresh=0.1",
                "outDataPath=/data/out"));
        for (String printed : new String[]{single, list}) {
            assertTrue(printed.contains("NMSThresh=0.1") && printed.contains("ScoreThresh=0.9"), printed);
        }
    }
}
