/*
 * Runs scene classification through a Python operator, and both methods ask for a "region" result
 * type. Both derive the class name and script file from a fixed script name via MLToolkits and
 * raise InferFailedException on an "error" entry. The single-input method reads the script into
 * text with Utils.readPyFile and passes the text to Processes.process; the list method passes the
 * File and returns the "result" entry as strings. Unlike the classification classes, no offset is
 * sent.
 */
package com.torrerio.iobjects.process.ml.inference;

import com.torrerio.jsuperpy.callpy.Processes;
import com.torrerio.jsuperpy.callpy.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneClassification {

    public static Map<String,Object> processSceneClassification(
            String inDataPath,
            String inDatasetName,
            String modelFile,
            String outDataPath,
            String outDatasetName) throws Exception {

        String pyFileName = "process_scene_classification";
        // "process_scene_classification" becomes ProcessSceneClassification.
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File pyFile = MLToolkits.getOperatorPyFile(pyFileName);

        Map<String, Object> processArgs = new HashMap<>();
        processArgs.put("ModelPath", modelFile);
        // UDB or UDBX sources get the dataset name appended; other paths pass as given.
        processArgs.put("InputData", MLToolkits.getStrInputData(inDataPath, inDatasetName));
        processArgs.put("OutData", outDataPath);
        processArgs.put("OutDatasetName", outDatasetName);
        processArgs.put("ResultType", "region");
        String pyText = Utils.readPyFile(pyFile);
        Map<String,Object> result = Processes.process(pyText, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return result;
    }

    public static List<String> processSceneClassifyFileList(
        List<String> inDataList,
        List<String> inDataRegion,
        String modelFile,
        String outDataPath,
        String outDataName) throws Exception{

        String pyFileName = "process_scene_classification_file_list";
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);
        Map<String, Object> processArgs = new HashMap<>();
        // Inputs and regions go as arrays, and their lengths are not compared here.
        Object[] inDataArray = inDataList.toArray();
        Object[] inDataRegionArray = inDataRegion.toArray();
        processArgs.put("InputData",inDataArray );
        processArgs.put("InputRegion", inDataRegionArray);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("OutData", outDataPath);
        processArgs.put("OutDataName", outDataName);
        processArgs.put("ResultType", "region");
        Map<String,Object> result = Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return MLToolkits.getPythonResult(result);
    }
}
