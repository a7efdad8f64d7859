/*
 * Registers seven imagery inference tasks as annotated processes in the ImageryAnalyst namespace.
 * Each task is a static method whose InputDef parameters carry defaults, ranges and file-type
 * hints for the hosting framework. Every method forwards its arguments to a static entry point in
 * the inference package, which returns a map. The method reads the "result", "resultDatasource"
 * and "resultDatasetName" entries and passes them to ProduceProcessReturn, inherited from
 * BaseProcess, to build the single String output. Any exception raised on the way, including a
 * missing map entry, is printed and rethrown as InferFailedException; the methods keep no state
 * and none of them touches isGPU or lockGPU.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.data.DatasetVector;
import com.torrerio.iobjects.process.ml.inference.BinaryClassification;
import com.torrerio.iobjects.process.ml.inference.GeneralChangeDetection;
import com.torrerio.iobjects.process.ml.inference.InferFailedException;
import com.torrerio.iobjects.process.ml.inference.MultiClassification;
import com.torrerio.iobjects.process.ml.inference.ObjectDetection;
import com.torrerio.iobjects.process.ml.inference.ObjectExtraction;
import com.torrerio.iobjects.process.ml.inference.PromptSegmentation;
import com.torrerio.iobjects.process.ml.inference.SceneClassification;
import com.torrerio.iobjects.process.ml.inference._enums.PromptSampleType;
import com.torrerio.iobjects.process.ml.inference._enums.PromptType;
import com.torrerio.sps.impl.annotated.annotation.InputDef;
import com.torrerio.sps.impl.annotated.annotation.NamespaceDef;
import com.torrerio.sps.impl.annotated.annotation.OutputDef;
import com.torrerio.sps.impl.annotated.annotation.ProcessDef;

import java.util.Map;

/**
 * Extends BaseProcess for its static members, of which only ProduceProcessReturn is called here.
 * Every shown method is static, so no instance is needed to run them.
 */
public class ImageryInferProcess extends BaseProcess {

    /**
     * Runs binary classification of one input dataset with a model file and writes the result
     * under outputDatasource. The offset is declared with minValue=0 and a closed left bound and
     * is handed unchanged to BinaryClassification.processBinaryClassify. The default output name
     * "binclassify_result" has no dot, so a successful run returns a command-style string rather
     * than a file path.
     */
    @ProcessDef(name = "binaryClassification",
            caption = "binaryClassification_cap",
            description = "binaryClassification_des")
    @NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst", title = "Title_ImageryAnalyst", description = "Title_ImageryAnalyst")
    @OutputDef(name = "result", dataType = String.class,
            caption = "result_cap", description = "result_des")
    static String binaryClassify(@InputDef(name = "inputDatasource", dataType = String.class, meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
            caption = "inputDatasource_cap", description = "inputDatasource_des") String inputDatasource,
                                 @InputDef(name = "inputDatasetName", dataType = String.class,
                                         caption = "inputDatasetName_cap", description = "inputDatasetName_des") String inputDatasetName,
                                 @InputDef(name = "modelFile", dataType = String.class, meta = {"stringType=filePath",
                                         "supportDataType=sdm", "supportFileSystem=local",
                                         "supportFileType=file"}, caption = "modelFile_cap", description = "modelFile_des") String modelFile,
                                 @InputDef(name = "offset", defaultValue = "0", meta = {"minValue=0", "left=close"},
                                         caption = "offset_cap", description = "offset_des") int offset,
                                 @InputDef(name = "outputDatasource", dataType = String.class,
                                         meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
                                         caption = "outDataPath_cap", description = "outDataPath_des") String outputDatasource,
                                 @InputDef(name = "outputDatasetName", defaultValue = "binclassify_result", dataType = String.class,
                                         caption = "outDataName_cap", description = "outDataName_des") String outputDatasetName) throws InferFailedException {
        // These defaults never reach ProduceProcessReturn: every path through the catch block
        // throws, so a return happens only after all three values are read from the map.
        Boolean result = false;
        String resultDatasource = "";
        String resultDataset = "";
        try {
            // The argument order must match processBinaryClassify's signature exactly, because
            // several arguments are Strings and a swap would still compile.
            Map<String, Object> result_dic = BinaryClassification.processBinaryClassify(inputDatasource, inputDatasetName, modelFile, offset, outputDatasource, outputDatasetName);
            // Boolean.parseBoolean yields true only for the text "true" in any letter case. Any
            // other value, such as "1" or "yes", counts as failure and makes the method return
            // "false" instead of throwing.
            result = Boolean.parseBoolean(result_dic.get("result").toString());
            // A missing "resultDatasource" or "resultDatasetName" key makes get return null and
            // toString throw NullPointerException, which the catch below turns into
            // InferFailedException.
            resultDatasource = result_dic.get("resultDatasource").toString();
            resultDataset = result_dic.get("resultDatasetName").toString();
        } catch (Exception e) {
            // The stack trace is printed before wrapping because only the message, not the cause
            // itself, is passed into the new InferFailedException.
            e.printStackTrace();
            // The message is "Error:" followed by a line break and the cause's message; a cause
            // with no message gives "Error:\nnull", since String.format prints null as that text.
            throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
        }
        // ProduceProcessReturn builds the output in one of three ways. With result false it
        // returns "false". With a dataset name containing a dot, such as "mask.tif" under "out",
        // it returns "out/mask.tif". Otherwise it takes the text after the last dot of
        // resultDatasource, lowercased, as the database type, so "out/res.UDBX" with
        // "binclassify_result" gives "sdx --dbType=udbx --server=out/res.UDBX
        // --dataset=binclassify_result".
        return ProduceProcessReturn(result, resultDatasource, resultDataset);
    }

    /**
     * Runs multi-class classification with the same parameters and defaults as binaryClassify,
     * apart from the output name "multiclassify_result", and forwards them to
     * MultiClassification.processMultiClassify.
     */
    @ProcessDef(name = "multiClassification",
            caption = "multiClassification_cap",
            description = "multiClassification_des")
    @NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst", title = "Title_ImageryAnalyst", description = "Title_ImageryAnalyst")
    @OutputDef(name = "result", dataType = String.class,
            caption = "result_cap", description = "result_des")
    static String multiClassify(@InputDef(name = "inputDatasource", dataType = String.class, meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
            caption = "inputDatasource_cap", description = "inputDatasource_des") String inputDatasource,
                                @InputDef(name = "inputDatasetName", dataType = String.class,
                                        caption = "inputDatasetName_cap", description = "inputDatasetName_des") String inputDatasetName,
                                @InputDef(name = "modelFile", dataType = String.class, meta = {"stringType=filePath",
                                        "supportDataType=sdm", "supportFileSystem=local",
                                        "supportFileType=file"}, caption = "modelFile_cap", description = "modelFile_des") String modelFile,
                                @InputDef(name = "offset", defaultValue = "0", meta = {"minValue=0", "left=close"},
                                        caption = "offset_cap", description = "offset_des") int offset,
                                @InputDef(name = "outputDatasource", dataType = String.class,
                                        meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
                                        caption = "outDataPath_cap", description = "outDataPath_des") String outputDatasource,
                                @InputDef(name = "outputDatasetName", defaultValue = "multiclassify_result", dataType = String.class,
                                        caption = "outDataName_cap", description = "outDataName_des") String outputDatasetName) throws InferFailedException {
        Boolean result = false;
        String resultDatasource = "";
        String resultDataset = "";
        try {
            // The offset reaches processMultiClassify as a plain int. Its minValue=0 bound lives
            // only in the annotation meta, so a direct Java call can pass a negative value without
            // any check in this method.
            Map<String, Object> result_dic = MultiClassification.processMultiClassify(inputDatasource, inputDatasetName, modelFile, offset, outputDatasource, outputDatasetName);
            // The "result" entry is turned to text before parsing, so either a Boolean or a String
            // works here: Boolean.TRUE and "true" both give true.
            result = Boolean.parseBoolean(result_dic.get("result").toString());
            resultDatasource = result_dic.get("resultDatasource").toString();
            resultDataset = result_dic.get("resultDatasetName").toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
        }
        // If resultDatasource has no dot, the split returns the whole path as its last piece. A
        // successful call with "/data/out" and "multiclassify_result" therefore produces
        // "--dbType=/data/out", so the command form needs a datasource path ending in an
        // extension.
        return ProduceProcessReturn(result, resultDatasource, resultDataset);
    }

    /**
     * Detects changes between the input dataset and a second dataset named by compareDatasource
     * and compareDatasetName, using one model file. The two compare parameters carry no meta
     * entries, unlike inputDatasource. The default output name is "changedetect_result".
     */
    @ProcessDef(name = "generalChangeDetection",
            caption = "generalChangeDetection_cap",
            description = "generalChangeDetection_des")
    @NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst", title = "Title_ImageryAnalyst", description = "Title_ImageryAnalyst")
    @OutputDef(name = "result", dataType = String.class,
            caption = "result_cap", description = "result_des")
    static String generalChangeDetect(@InputDef(name = "inputDatasource", dataType = String.class, meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
            caption = "inputDatasource_cap", description = "inputDatasource_des") String inputDatasource,
                                      @InputDef(name = "inputDatasetName", dataType = String.class,
                                              caption = "inputDatasetName_cap", description = "inputDatasetName_des") String inputDatasetName,
                                      @InputDef(name = "compareDatasource", dataType = String.class, caption = "compareDatasource_cap", description = "compareDatasource_des") String compareDatasource,
                                      @InputDef(name = "compareDatasetName", dataType = String.class, caption = "compareDatasetName_cap", description = "compareDatasetName_des") String compareDatasetName,
                                      @InputDef(name = "modelFile", dataType = String.class, meta = {"stringType=filePath",
                                             "supportDataType=sdm", "supportFileSystem=local",
                                             "supportFileType=file"}, caption = "modelFile_cap", description = "modelFile_des") String modelFile,
                                      @InputDef(name = "offset", defaultValue = "0", meta = {"minValue=0", "left=close"},
                                            caption = "offset_cap", description = "offset_des") int offset,
                                      @InputDef(name = "outputDatasource", dataType = String.class, meta = {"stringType=filePath", "supportFileSystem=local",
                                            "supportFileType=file"}, caption = "outDataPath_cap", description = "outDataPath_des") String outputDatasource,
                                      @InputDef(name = "outputDatasetName", defaultValue = "changedetect_result", dataType = String.class,
                                            caption = "outDataName_cap", description = "outDataName_des") String outputDatasetName) throws InferFailedException {
        Boolean result = false;
        String resultDatasource = "";
        String resultDataset = "";
        try {
            // processGeneralChangeDetect receives eight arguments: the input pair, then the
            // compare pair, then modelFile, offset and the output pair; keep this order when
            // editing either side.
            Map<String, Object> result_dic = GeneralChangeDetection.processGeneralChangeDetect(inputDatasource, inputDatasetName, compareDatasource, compareDatasetName,
                    modelFile, offset, outputDatasource, outputDatasetName);
            result = Boolean.parseBoolean(result_dic.get("result").toString());
            resultDatasource = result_dic.get("resultDatasource").toString();
            resultDataset = result_dic.get("resultDatasetName").toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
        }
        return ProduceProcessReturn(result, resultDatasource, resultDataset);
    }

    /**
     * Classifies scenes in the input dataset with a model file and writes the result under
     * outputDatasource, with the default name "sceneclassify_result". It takes no offset and no
     * thresholds, so processSceneClassification gets five arguments: the input pair, the model
     * file and the output pair.
     */
    @ProcessDef(name = "sceneClassification",
            caption = "sceneClassification_cap",
            description = "sceneClassification_des")
    @NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst", title = "Title_ImageryAnalyst", description = "Title_ImageryAnalyst")
    @OutputDef(name = "result", dataType = String.class,
            caption = "result_cap", description = "result_des")
    static String sceneClassify(@InputDef(name = "inputDatasource", dataType = String.class, meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
            caption = "inputDatasource_cap", description = "inputDatasource_des") String inputDatasource,
                                @InputDef(name = "inputDatasetName", dataType = String.class,
                                        caption = "inputDatasetName_cap", description = "inputDatasetName_des") String inputDatasetName,
                                @InputDef(name = "modelFile", dataType = String.class, meta = {"stringType=filePath",
                                        "supportDataType=sdm", "supportFileSystem=local",
                                        "supportFileType=file"}, caption = "modelFile_cap", description = "modelFile_des") String modelFile,
                                @InputDef(name = "outputDatasource", dataType = String.class,
                                        meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
                                        caption = "outDataPath_cap", description = "outDataPath_des") String outputDatasource,
                                @InputDef(name = "outputDatasetName", defaultValue = "sceneclassify_result", dataType = String.class,
                                        caption = "outDataName_cap", description = "outDataName_des") String outputDatasetName) throws InferFailedException {
        Boolean result = false;
        String resultDatasource = "";
        String resultDataset = "";
        try {
            Map<String, Object> result_dic = SceneClassification.processSceneClassification(inputDatasource, inputDatasetName, modelFile, outputDatasource, outputDatasetName);
            result = Boolean.parseBoolean(result_dic.get("result").toString());
            resultDatasource = result_dic.get("resultDatasource").toString();
            resultDataset = result_dic.get("resultDatasetName").toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
        }
        // A success with a dotted dataset name such as "scenes.csv" skips the extension lookup and
        // returns the map's resultDatasource joined to that name with "/".
        return ProduceProcessReturn(result, resultDatasource, resultDataset);
    }

    /**
     * Detects objects in the input dataset with a model file. categoryName is optional (isRequired
     * = false). scoreThresh, default 0.5, and nmsThresh, default 0.3, are declared within 0 to 1
     * with both bounds closed. The default output name is "objdetect_result".
     */
    @ProcessDef(name = "objectDetection",
            caption = "objectDetection_cap",
            description = "objectDetection_des")
    @NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst", title = "Title_ImageryAnalyst", description = "Title_ImageryAnalyst")
    @OutputDef(name = "result", dataType = String.class,
            caption = "result_cap", description = "result_des")
    static String objectDetection(@InputDef(name = "inputDatasource", dataType = String.class, meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
            caption = "inputDatasource_cap", description = "inputDatasource_des") String inputDatasource,
                                  @InputDef(name = "inputDatasetName", dataType = String.class,
                                          caption = "inputDatasetName_cap", description = "inputDatasetName_des") String inputDatasetName,
                                  @InputDef(name = "modelFile", dataType = String.class, meta = {"stringType=filePath",
                                          "supportDataType=sdm", "supportFileSystem=local",
                                          "supportFileType=file"}, caption = "modelFile_cap", description = "modelFile_des") String modelFile,
                                  @InputDef(name = "categoryName", dataType = String.class, isRequired = false,
                                          caption = "categoryName_cap", description = "categoryName_des") String categoryName,
                                  @InputDef(name = "scoreThresh", defaultValue = "0.5", meta = {"minValue=0", "maxValue=1.0", "left=close", "right=close"},
                                          caption = "scoreThresh_cap", description = "scoreThresh_des") double scoreThresh,
                                  @InputDef(name = "nmsThresh", defaultValue = "0.3", meta = {"minValue=0", "maxValue=1.0", "left=close", "right=close"},
                                          caption = "nmsThresh_cap", description = "nmsThresh_des") double nmsThresh,
                                  @InputDef(name = "outputDatasource", dataType = String.class,
                                          meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
                                          caption = "outDataPath_cap", description = "outDataPath_des") String outputDatasource,
                                  @InputDef(name = "outputDatasetName", defaultValue = "objdetect_result", dataType = String.class,
                                          caption = "outDataName_cap", description = "outDataName_des") String outputDatasetName) throws InferFailedException {
        Boolean result = false;
        String resultDatasource = "";
        String resultDataset = "";
        try {
            // processObjectDetection takes the output pair before categoryName, and then nmsThresh
            // before scoreThresh, the reverse of this method's parameter order. Both thresholds
            // are doubles, so swapping them would compile and silently exchange the two values.
            Map<String, Object> result_dic = ObjectDetection.processObjectDetection(inputDatasource, inputDatasetName, modelFile, outputDatasource, outputDatasetName, categoryName, nmsThresh, scoreThresh);
            result = Boolean.parseBoolean(result_dic.get("result").toString());
            resultDatasource = result_dic.get("resultDatasource").toString();
            resultDataset = result_dic.get("resultDatasetName").toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
        }
        return ProduceProcessReturn(result, resultDatasource, resultDataset);
    }

    /**
     * Extracts objects from the input dataset with the same threshold parameters and defaults as
     * objectDetection, but without categoryName. It adds returnBoundingBox, default false, which
     * arrives as returnBbox. Its InputDef entries declare Double.class and Boolean.class for these
     * primitive parameters, and the default output name is "objextract_result".
     */
    @ProcessDef(name = "objectExtraction",
            caption = "objectExtraction_cap",
            description = "objectExtraction_des")
    @NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst", title = "Title_ImageryAnalyst", description = "Title_ImageryAnalyst")
    @OutputDef(name = "result", dataType = String.class,
            caption = "result_cap", description = "result_des")
    static String objectExtraction(@InputDef(name = "inputDatasource", dataType = String.class, meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
            caption = "inputDatasource_cap", description = "inputDatasource_des") String inputDatasource,
                                   @InputDef(name = "inputDatasetName", dataType = String.class,
                                           caption = "inputDatasetName_cap", description = "inputDatasetName_des") String inputDatasetName,
                                   @InputDef(name = "modelFile", dataType = String.class, meta = {"stringType=filePath",
                                           "supportDataType=sdm", "supportFileSystem=local",
                                           "supportFileType=file"}, caption = "modelFile_cap", description = "modelFile_des") String modelFile,
                                   @InputDef(name = "scoreThresh", dataType = Double.class, defaultValue = "0.5",
                                           meta = {"minValue=0", "maxValue=1.0", "left=close", "right=close"}, caption = "scoreThresh_cap", description = "scoreThresh_des") double scoreThresh,
                                   @InputDef(name = "nmsThresh", dataType = Double.class, defaultValue = "0.3",
                                           meta = {"minValue=0", "maxValue=1.0", "left=close", "right=close"}, caption = "nmsThresh_cap", description = "nmsThresh_des") double nmsThresh,
                                   @InputDef(name = "returnBoundingBox", dataType = Boolean.class, defaultValue = "false",
                                           caption = "returnBoundingBox_cap", description = "returnBoundingBox_des") boolean returnBbox,
                                   @InputDef(name = "outputDatasource", dataType = String.class,
                                           meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
                                           caption = "outDataPath_cap", description = "outDataPath_des") String outputDatasource,
                                   @InputDef(name = "outputDatasetName", defaultValue = "objextract_result", dataType = String.class,
                                           caption = "outDataName_cap", description = "outDataName_des") String outputDatasetName) throws InferFailedException {
        Boolean result = false;
        String resultDatasource = "";
        String resultDataset = "";
        try {
            // The thresholds are again passed nmsThresh first, then scoreThresh, with returnBbox
            // last after the output pair.
            Map<String, Object> result_dic = ObjectExtraction.processObjectExtraction(inputDatasource, inputDatasetName, modelFile, outputDatasource, outputDatasetName, nmsThresh, scoreThresh, returnBbox);
            result = Boolean.parseBoolean(result_dic.get("result").toString());
            resultDatasource = result_dic.get("resultDatasource").toString();
            resultDataset = result_dic.get("resultDatasetName").toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
        }
        return ProduceProcessReturn(result, resultDatasource, resultDataset);
    }

    /**
     * Segments the input dataset from prompts. promptType and sampleMethod are enum values, and
     * inputPromptData is an optional vector dataset (isRequired = false). tileSize defaults to
     * 1024 and offset to 0; unlike the other offset parameters, this offset declares no minValue
     * meta. The default output name is "promptseg_result".
     */
    @ProcessDef(name = "promptSegmentation",
            caption = "promptSegmentation_cap",
            description = "promptSegmentation_des")
    @NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst", title = "Title_ImageryAnalyst", description = "Title_ImageryAnalyst")
    @OutputDef(name = "result", dataType = String.class,
            caption = "result_cap", description = "result_des")
    static String promptSegmentation(@InputDef(name = "inputDatasource", dataType = String.class, meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
            caption = "inputDatasource_cap", description = "inputDatasource_des") String inputDatasource,
                                     @InputDef(name = "inputDatasetName", dataType = String.class,
                                             caption = "inputDatasetName_cap", description = "inputDatasetName_des") String inputDatasetName,
                                     @InputDef(name = "modelFile", dataType = String.class, meta = {"stringType=filePath",
                                             "supportDataType=sdm", "supportFileSystem=local",
                                             "supportFileType=file"}, caption = "modelFile_cap", description = "modelFile_des") String modelFile,
                                     @InputDef(name = "promptType", dataType = PromptType.class,
                                             caption = "promptType_cap", description = "promptType_des") PromptType promptType,
                                     @InputDef(name = "inputPromptData", dataType = DatasetVector.class, isRequired = false,
                                             caption = "inputPromptData_cap", description = "inputPromptData_des") DatasetVector inputPromptData,
                                     @InputDef(name = "tileSize", dataType = Integer.class, defaultValue = "1024",
                                             caption = "tileSize_cap", description = "tileSize_des") int tileSize,
                                     @InputDef(name = "offset", dataType = Integer.class, defaultValue = "0",
                                             caption = "offset_cap", description = "offset_des") int offset,
                                     @InputDef(name = "sampleMethod", dataType = PromptSampleType.class,
                                             caption = "sampleMethod_cap", description = "sampleMethod_des") PromptSampleType sampleMethod,
                                     @InputDef(name = "outputDatasource", dataType = String.class,
                                             meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=file"},
                                             caption = "outDataPath_cap", description = "outDataPath_des") String outputDatasource,
                                     @InputDef(name = "outputDatasetName", defaultValue = "promptseg_result", dataType = String.class,
                                             caption = "outDataName_cap", description = "outDataName_des") String outputDatasetName) throws InferFailedException {
        Boolean result = false;
        String resultDatasource = "";
        String resultDataset = "";
        try {
            // The arguments go in this order: the input pair, modelFile, promptType,
            // inputPromptData, the output pair, tileSize, offset and sampleMethod. tileSize and
            // offset are both ints, so swapping them would compile without error.
            Map<String, Object> result_dic = PromptSegmentation.processPromptSegmentation(inputDatasource, inputDatasetName, modelFile, promptType,
                    inputPromptData, outputDatasource, outputDatasetName, tileSize, offset, sampleMethod);
            result = Boolean.parseBoolean(result_dic.get("result").toString());
            resultDatasource = result_dic.get("resultDatasource").toString();
            resultDataset = result_dic.get("resultDatasetName").toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
        }
        // The returned string is built from the map's resultDatasource and resultDatasetName, not
        // from outputDatasource and outputDatasetName directly.
        return ProduceProcessReturn(result, resultDatasource, resultDataset);
    }

}
