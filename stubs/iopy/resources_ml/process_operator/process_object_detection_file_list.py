# Stand-in for the Python ML runtime's object detection file list operator (see stubs/iopy/stub_operator.py).
import os
import sys

if os.environ['IOPY_HOME'] not in sys.path:
    sys.path.insert(0, os.environ['IOPY_HOME'])
from stub_operator import ImageListOperator


class ProcessObjectDetectionFileList(ImageListOperator):
    pass
