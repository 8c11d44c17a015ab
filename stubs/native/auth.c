/* Stand-in native methods (see native.h). */
#include "native.h"

