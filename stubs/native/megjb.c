/* Stand-in for the billing SDK's native library (libmegjb.so): billing is not rebuilt, so it
   holds nothing; it only lets CmgameApplication's System.loadLibrary("megjb") load. */
