# Stand-in for the Python ML runtime's binary classification operator (see stubs/iopy/stub_operator.py).
import os
import sys

if os.environ['IOPY_HOME'] not in sys.path:
    sys.path.insert(0, os.environ['IOPY_HOME'])
from stub_operator import SingleImageOperator


class ProcessBinaryClassification(SingleImageOperator):
    pass
