/*
 * Turns each department filter into a chooser entry with its name, id and default flag, keeping
 * the input order.
 */
package mapper;

import Bl.w_2;

import com.talnero.helpdesk.domain.common.model.Filter;

import filtermodel.AssetFilter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** The requester's departments (and personal tickets) as the department chooser's entries. */
public class DepartmentMapper {
    @Inject
    public DepartmentMapper() {
    }

    public w_2<List<AssetFilter>> map(List<?> filters) {
        return w_2.m(() -> {
            List<AssetFilter> entries = new ArrayList<>();
            for (Object filter : filters) {
                // Each element must be a Filter, or this cast fails; an empty list gives no
                // entries.
                Filter department = (Filter) filter;
                entries.add(new AssetFilter(department.getName(), department.getId(), department.isDefault(), -1));
            }
            return entries;
        });
    }
}
