# Stand-in for the Python ML runtime's operators: no model is run. An operator prints the
# arguments it received, checks that the model file exists and gives back the names of its
# outputs, as the runtime's operators do.
import os


def _received(operator, args):
    print('%s received: %s' % (type(operator).__name__,
                               ', '.join('%s=%s' % (key, args[key]) for key in sorted(args))))
    if args['ModelPath'] is None or not os.path.isfile(args['ModelPath']):
        raise IOError('model file not found: %s' % args['ModelPath'])


class SingleImageOperator(object):
    """An operator on one image: its result is written to OutDatasetName in OutData."""

    def process(self, args):
        _received(self, args)
        return {'result': True, 'resultDatasource': args['OutData'],
                'resultDatasetName': args['OutDatasetName']}


class ImageListOperator(object):
    """An operator on a list of images: one output file in OutData for each input."""

    def process(self, args):
        _received(self, args)
        return {'result': [os.path.join(args['OutData'], '%s_%d' % (args['OutDataName'], index))
                           for index in range(len(args['InputData']))]}
