package com.rennonix.ipsan.console.util;
