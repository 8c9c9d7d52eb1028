package androidx.databinding;

/** Found by androidx.databinding.DataBindingUtil through this exact name (normally generated). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registers the mapper for the ie.evmeto package, so bindings from its layouts can be found.
    addMapper(new ie.evmeto.DataBinderMapperImpl());
  }
}
