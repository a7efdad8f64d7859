/*
 * Runs each file-list inference process of iobjects_process_ml on two images. It checks that
 * resultList names one output per image: the output name with suffix _0 or _1, under outDataPath.
 * The run helper puts inputDataList, modelFile and outDataPath first and each test's own inputs
 * after them, so most tests only add inputs and rely on that shared check.
 */
package com.torrerio.iobjects.process.ml;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static com.torrerio.iobjects.process.ml.ProcessRuns.MODEL;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ImageryListInferProcessTest {

    /** Runs a list process on two images and checks one output for each. */
    private static Map<String, Object> run(String process, String outDataName, String... inputs) throws Exception {
        // The three fixed inputs take slots 0 to 2, so arraycopy places the caller's inputs
        // starting at slot 3.
        String[] all = new String[inputs.length + 3];
        System.arraycopy(inputs, 0, all, 3, inputs.length);
        all[0] = "inputDataList=/data/a.tif,/data/b.tif";
        all[1] = "modelFile=" + MODEL;
        all[2] = "outDataPath=/data/out";
        Map<String, Object> outputs = ProcessRuns.run("iobjects_process_ml", process, all);
        assertArrayEquals(new String[]{"/data/out/" + outDataName + "_0", "/data/out/" + outDataName + "_1"},
                (String[]) outputs.get("resultList"));
        return outputs;
    }

    @Test
    void binaryClassificationFileListEchoesTheRegions() throws Exception {
        // The region input r1,r2 comes back as a two-item regionList.
        assertArrayEquals(new String[]{"r1", "r2"},
                (String[]) run("binaryClassificationFileList", "binaryClassify_result", "inputRegionList=r1,r2")
                        .get("regionList"));
    }

    @Test
    void multiClassificationFileListWithoutRegions() throws Exception {
        // Without inputRegionList, the regionList output is null.
        assertNull(run("multiClassificationFileList", "multiClassify_result").get("regionList"));
    }

    @Test
    void generalChangeDetectionFileList() throws Exception {
        // outDataName=changes replaces the default name, so the expected results are changes_0 and
        // changes_1.
        run("generalChangeDetectionFileList", "changes", "compareDataList=/data/c.tif,/data/d.tif",
                "outDataName=changes");
    }

    @Test
    void sceneClassificationFileList() throws Exception {
        run("sceneClassificationFileList", "sceneClassify_result");
    }

    @Test
    void objectDetectionFileList() throws Exception {
        run("objectDetectionFileList", "objectDetect_result", "categoryName=plane");
    }

    @Test
    void objectExtractionFileList() throws Exception {
        run("objectExtractionFileList", "objectExtract_result");
    }
}
