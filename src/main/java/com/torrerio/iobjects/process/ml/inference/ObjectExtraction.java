/*
 * Runs object extraction through a Python operator, either for one input or for a list of inputs
 * with regions. Both methods build the Python class name and script file from a fixed script name
 * via MLToolkits. They send the model path, outputs, the NMS and score thresholds and a
 * bounding-box flag, and raise InferFailedException when the result carries an "error" entry. The
 * single-input method returns the raw result map; the list method returns the "result" entry
 * converted to strings.
 */
package com.torrerio.iobjects.process.ml.inference;

import com.torrerio.jsuperpy.callpy.Processes;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectExtraction {
    /**
     * nmsThresh comes before scoreThresh here, as in ObjectDetection. Both are doubles, so a swap
     * compiles silently. returnBbox is sent as "ReturnBbox".
     */
    public static Map<String,Object> processObjectExtraction(
            String inputDataPath,
            String inDatasetName,
            String modelFile,
            String outData,
            String outDatasetName,
            double nmsThresh,
            double scoreThresh,
            boolean returnBbox) throws Exception {
        // Maps to class ProcessObjectExtraction in process_object_extraction.py under the
        // IOPY_HOME operator folder.
        String pyFileName = "process_object_extraction";
        // For a UDB or UDBX path, the dataset name is appended after a separator; a plain file
        // path is used as given.
        String inputData = MLToolkits.getStrInputData(inputDataPath, inDatasetName);
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);

        Map<String, Object> processArgs = new HashMap<>();
        processArgs.put("InputData", inputData);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("OutData", outData);
        processArgs.put("OutDatasetName", outDatasetName);
        processArgs.put("NMSThresh", nmsThresh);
        processArgs.put("ScoreThresh", scoreThresh);
        // Unlike ObjectDetection, no category name is sent.
        processArgs.put("ReturnBbox", returnBbox);
        Map<String,Object> result = Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return result;
    }
    /**
     * List variant with the same nmsThresh-then-scoreThresh order. The inputs and regions go as
     * arrays, with no length check here.
     */
    public static List<String> processObjectExtractionFileList(
            List<String> inDataList,
            List<String> inDataRegion,
            String modelFile,
            String outDataPath,
            String outDataName,
            double nmsThresh,
            double scoreThresh,
            boolean returnBbox) throws Exception{
        // Converts to ProcessObjectExtractionFileList for the list script.
        String pyFileName = "process_object_extraction_file_list";

        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);

        Map<String, Object> processArgs = new HashMap<>();
        Object[] inDataArray = inDataList.toArray();
        Object[] inDataRegionArray = inDataRegion.toArray();
        processArgs.put("InputData",inDataArray );
        processArgs.put("InputRegion", inDataRegionArray);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("OutData", outDataPath);
        processArgs.put("OutDataName", outDataName);
        processArgs.put("NMSThresh", nmsThresh);
        processArgs.put("ScoreThresh", scoreThresh);
        processArgs.put("ReturnBbox", returnBbox);
        Map<String,Object> result = Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        // Each element of the "result" array comes back as its toString.
        return MLToolkits.getPythonResult(result);
    }
}
